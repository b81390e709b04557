/*
 * Robolectric test that opens the sound dialog for the first file under the "sound" assets. It
 * checks the dialog's title and that the media player has started, then presses the positive
 * button and checks that the player has reached END. The create listener collects each
 * ShadowMediaPlayer, and the media-info provider gives every source a known duration so the player
 * can be prepared. The descriptor transform and the shadowed close keep the shadows from reading
 * FileDescriptor.fd, as the comments inside the class explain.
 */
package ru.mivitro.ivlib.sond;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.res.AssetFileDescriptor;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import ru.mivitro.ivlib.R;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = FragmentPlayDialogTest.ShadowAssetFd.class)
public class FragmentPlayDialogTest {

    /**
     * Host only: closing a descriptor makes Robolectric read FileDescriptor.fd by reflection,
     * which Java 17 refuses without --add-opens java.base/java.io.
     */
    @Implements(AssetFileDescriptor.class)
    public static class ShadowAssetFd {
        /**
         * The close does nothing, so no descriptor field is read when it is called.
         */
        @Implementation
        protected void close() {
        }
    }

    @Test
    public void playsTheAssetAndReleasesOnClose() throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Shadows are added in the order the players are created, so index 0 is the dialog's first
        // player.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // Host only, as above: the default key reads FileDescriptor.fd.
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
        // Gives each source a duration of 1000 ms and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // A sound that the app ships (src/main/assets/sound).
        String sound = "sound/" + activity.getAssets().list("sound")[0];

        FragmentPlayDialog.CallOutside(activity.getSupportFragmentManager(), activity, "", sound);
        // Runs the fragment transaction so the dialog is actually shown.
        shadowOf(activity.getMainLooper()).idle();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.ivlib_sound_title),
                ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the click, idling lets the close run, and the player ends in END.
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }
}
