/*
 * Exercises the settings screen. The music and sound switches must update both the "name_sound"
 * preferences and the MyConstant flags when toggled. The language arrows step through a fixed
 * cycle of six codes in both directions, store the choice through LocaleHelper and relabel this
 * and later screens. inLanguage builds a context with a given locale to get the expected
 * translated text, whatever locale the app holds.
 */
package com.galterio.spotit.finddifferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Configuration;
import android.widget.Switch;
import android.widget.TextView;

import com.galnero.fault.R;
import com.galterio.spotit.finddifferences.utility.LocaleHelper;
import com.galterio.spotit.finddifferences.utility.MyConstant;
import com.galterio.spotit.finddifferences.utility.SharedPreference;

import java.util.Locale;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SoundLanguageSettingsTest extends AppTestBase {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void switchesAreSavedAndApplied() {
        // Both flags start true, so turning the switches off shows a change.
        MyConstant.MUSIC_SETTING = true;
        MyConstant.SOUND_SETTING = true;
        SettingActivity settings = start(SettingActivity.class);
        ((Switch) settings.findViewById(R.id.switch_music)).setChecked(false);
        ((Switch) settings.findViewById(R.id.switch_sound)).setChecked(false);
        // Read back through its own SharedPreference object, so setChecked alone must have written
        // the values, with no save step.
        SharedPreference stored = new SharedPreference("name_sound", "key_sound");
        assertFalse(stored.getSettingMusic(app));
        assertFalse(stored.getSettingSound(app));
        assertFalse(MyConstant.MUSIC_SETTING);
        assertFalse(MyConstant.SOUND_SETTING);
        ((Switch) settings.findViewById(R.id.switch_music)).setChecked(true);
        assertTrue(stored.getSettingMusic(app));
        assertTrue(MyConstant.MUSIC_SETTING);
    }

    @Test
    public void arrowsCycleLanguagesWrappingBothWays() {
        // From en, previous wraps to fr, the last code; next then runs en, es, pt, it, de, fr and
        // wraps back to en, ending on es after eight steps.
        LocaleHelper.setLocale(app, "en");
        SettingActivity settings = start(SettingActivity.class);
        settings.findViewById(R.id.iv_prev_lang).performClick();
        assertEquals("fr", LocaleHelper.getLanguage(app));
        for (String code : new String[]{"en", "es", "pt", "it", "de", "fr", "en", "es"}) {
            settings.findViewById(R.id.iv_next_lang).performClick();
            assertEquals(code, LocaleHelper.getLanguage(app));
        }
        // The Spanish label must differ from the application context's text and match the screen,
        // so the screen relabels itself in place.
        String musica = inLanguage("es", R.string.music);
        assertNotEquals(app.getString(R.string.music), musica);
        assertEquals(musica, ((TextView) settings.findViewById(R.id.tv_music)).getText().toString());
    }

    @Test
    public void savedLanguageShowsOnScreensOpenedLater() {
        // The expected German strings are read through a separate context before the language
        // changes.
        String musik = inLanguage("de", R.string.music);
        String beenden = inLanguage("de", R.string.quit_game);
        LocaleHelper.setLocale(app, "en");
        SettingActivity settings = start(SettingActivity.class);
        // Two steps back from en: first fr, then de.
        settings.findViewById(R.id.iv_prev_lang).performClick();
        settings.findViewById(R.id.iv_prev_lang).performClick();
        assertEquals("de", LocaleHelper.getLanguage(app));
        settings.finish();
        // A screen opened after the change shows German with no further steps, so the stored
        // language is applied when a screen is created.
        Quit_dialogActivity quit = start(Quit_dialogActivity.class);
        assertEquals(beenden, ((TextView) quit.findViewById(R.id.txt_dia)).getText().toString());
        SettingActivity reopened = start(SettingActivity.class);
        assertEquals(musik, ((TextView) reopened.findViewById(R.id.tv_music)).getText().toString());
        // Back then forward returns to de, and the label ends as it started.
        reopened.findViewById(R.id.iv_prev_lang).performClick();
        reopened.findViewById(R.id.iv_next_lang).performClick();
        assertEquals(musik, ((TextView) reopened.findViewById(R.id.tv_music)).getText().toString());
    }

    private String inLanguage(String code, int id) {
        // Copies the app's configuration and changes only its locale, so the lookup ignores the
        // locale the app currently uses.
        Configuration configuration = new Configuration(app.getResources().getConfiguration());
        configuration.setLocale(new Locale(code));
        return app.createConfigurationContext(configuration).getString(id);
    }
}
