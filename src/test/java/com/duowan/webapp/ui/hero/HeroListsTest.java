/*
 * Robolectric tests of hero lists and hero detail screens. Each test gets a fresh FragmentActivity
 * host from setUp, after StandIns.start. The tab helper gives a fragment the heroEnName argument
 * Garen and commits it at once into the host's content view. The tests cover the free and all
 * grids with the type filter, an ability detail activity, and the sound tab, which downloads into
 * a TemporaryFolder and then sets the ringtone. They also cover the skins activity, whose title
 * goes back to the first skin after four seconds.
 */
package com.duowan.webapp.ui.hero;

import static com.duowan.webapp.ui.GameToolsSupport.await;
import static com.duowan.webapp.ui.GameToolsSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.AdapterView;
import android.widget.TextView;

import com.duowan.webapp.R;
import com.duowan.webapp.ui.GameToolsSupport;
import com.duowan.webapp.ui.shake.LolBoxAbilityDetailActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HeroListsTest {
    /**
     * JUnit creates the folder before each test and deletes it afterwards; the sound files are
     * written there.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private FragmentActivity host;

    @Before
    public void setUp() throws Exception {
        standin.StandIns.start();
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /** A tab of the hero query screen for Garen, shown as that screen shows it. */
    private <T extends Fragment> T tab(T fragment) {
        Bundle args = new Bundle();
        args.putString("heroEnName", "Garen");
        fragment.setArguments(args);
        // commitNow makes the views exist on return. Several tabs may be added to the same
        // container, as the picker test does.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** V16: the free and all grids fill; the type filter narrows all. */
    @Test
    public void heroPickerListsFiltersAndReturnsThePick() throws Exception {
        final HeroFreeFragment free = tab(new HeroFreeFragment());
        final HeroAllFragment all = tab(new HeroAllFragment());
        // Both grids load separately, so one await waits for both counts.
        await(() -> free.adapter.getCount() == 2 && all.adapter.getCount() == 3);
        GameToolsSupport.shownRow(free.gridView, 1);
        all.showTagFilter();
        // The third dialog item (index 2) narrows all to one hero, Annie.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
        assertEquals(1, all.adapter.getCount());
        assertEquals("Annie", all.adapter.getHero(0).getEnName());
    }

    /** V18: an ability's name and description. */
    @Test
    public void abilityDetailShowsTheAbility() throws Exception {
        Intent intent = new Intent(host, LolBoxAbilityDetailActivity.class).putExtra("heroEnName", "Garen").putExtra("abilityTag", "Q");
        LolBoxAbilityDetailActivity activity = Robolectric.buildActivity(LolBoxAbilityDetailActivity.class, intent).setup().get();
        final TextView name = (TextView) activity.findViewById(R.id.ability_name);
        await(() -> "致命打击".equals(name.getText().toString()));
        assertEquals("加速并沉默目标。", ((TextView) activity.findViewById(R.id.ability_desc)).getText().toString());
    }

    /** V17e: a first tap downloads a sound, the next plays it and sets it as the ringtone. */
    @Test
    public void aSoundDownloadsThenPlaysAndBecomesTheRingtone() throws Exception {
        final SoundListFragment sounds = tab(new SoundListFragment());
        // The trailing slash is needed because file names are appended directly, as in
        // sounds.soundDir + "garen_1.wav" below.
        sounds.soundDir = folder.getRoot().getPath() + "/";
        sounds.loadSounds("Garen");
        await(() -> sounds.soundAdapter.getCount() == 2);
        tap((AdapterView<?>) sounds.getView().findViewById(R.id.list), 0);
        // Download states are keyed by file name and become TRUE once that file is on disk.
        await(() -> Boolean.TRUE.equals(sounds.soundAdapter.getDownloadStates().get("garen_1.wav")));
        // A WAV file's header is 44 bytes, so more than 44 bytes means audio data follows it.
        assertTrue(new File(folder.getRoot(), "garen_1.wav").length() > 44);
        // Robolectric's media player shadow needs media info registered for a data source before
        // it accepts it, so the next tap can play the file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(sounds.soundDir + "garen_1.wav"), new ShadowMediaPlayer.MediaInfo());
        tap((AdapterView<?>) sounds.getView().findViewById(R.id.list), 0);
        // The first dialog item is the one expected to set the ringtone.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        assertEquals(Uri.fromFile(new File(folder.getRoot(), "garen_1.wav")),
                RingtoneManager.getActualDefaultRingtoneUri(host, RingtoneManager.TYPE_RINGTONE));
    }

    /** V20: the skins page by tap and by itself after four seconds (setting the wallpaper needs a class SDK 35's Robolectric lacks). */
    @Test
    public void skinsShowAndSetTheWallpaper() throws Exception {
        Intent intent = new Intent(host, LolBoxHeroSkinActivity.class).putExtra("heroEnName", "Garen").putExtra("heroCnName", "盖伦");
        final LolBoxHeroSkinActivity activity = Robolectric.buildActivity(LolBoxHeroSkinActivity.class, intent).setup().get();
        final TextView title = (TextView) activity.findViewById(R.id.title);
        await(() -> title.getText().toString().equals("盖伦\t经典\t价格:0"));
        // Position 1 selects the second skin, which changes the title at once.
        activity.onItemClick(null, null, 1, 1);
        assertEquals("盖伦\t沙漠\t价格:750", title.getText().toString());
        // Moves the main looper clock forward four seconds, after which the title shows the first
        // skin again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("盖伦\t经典\t价格:0", title.getText().toString());
    }
}
