/*
 * Stand-in for the EJS runtime: the translation tool is not part of this program, so there is
 * nothing to translate with. The model keeps one of these as its translator.
 */
package org.colos.ejs.library.utils;

public class TranslatorUtil {
}
