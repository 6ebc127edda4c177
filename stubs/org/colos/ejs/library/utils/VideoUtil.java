/*
 * Stand-in for the EJS runtime: the video capture tool is not part of this program, so the
 * simulation keeps one of these and records nothing.
 */
package org.colos.ejs.library.utils;

public class VideoUtil {
}
