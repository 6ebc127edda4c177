/*
 * Stand-in for the EJS runtime: a language a simulation can be shown in. "_default_" names the
 * default item; any ISO 639 language code names its own.
 */
package org.colos.ejs.library.utils;

import java.util.Arrays;
import java.util.Locale;
import java.util.Objects;

public class LocaleItem {
  private static final LocaleItem DEFAULT = new LocaleItem(null);
  private final Locale locale;

  private LocaleItem(Locale locale) {
    this.locale = locale;
  }

  /** The item of a code, or null when the code is neither "_default_" nor a known language. */
  public static LocaleItem getLocaleItem(String code) {
    if ("_default_".equals(code)) return DEFAULT;
    if (code==null || !Arrays.asList(Locale.getISOLanguages()).contains(code)) return null;
    return new LocaleItem(new Locale(code));
  }

  public boolean isDefaultItem() {
    return locale==null;
  }

  public boolean equals(Object other) {
    return other instanceof LocaleItem && Objects.equals(locale, ((LocaleItem) other).locale);
  }

  public int hashCode() {
    return Objects.hashCode(locale);
  }
}
