/*
 * Checks that a lookup returns the bundle's translation when there is one, and otherwise returns
 * the key itself, including when the named bundle can't be found.
 */
package com.albevan.commons.i18n;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class I18nManagerTest {

    @Test
    void givesBackTheKeyWhenNoTranslationExists() {
        I18nManager manager = new I18nManager("com.albevan.commons.i18n.TestLang");

        assertEquals("Here", manager.getTranslation("Present"));
        assertEquals("Absent", manager.getTranslation("Absent"));
        assertEquals("Empty", manager.getTranslation("Empty"));
        assertEquals("Present", new I18nManager("com.albevan.commons.i18n.NoSuchLang").getTranslation("Present"));
    }
}
