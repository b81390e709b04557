/*
 * Shows a dialog with a title and one close button while a sound file from the app's assets plays.
 * CallOutside packs the title and path into the fragment arguments and shows the dialog. onCreate
 * opens the asset and starts playback before onCreateDialog builds the dialog, and onDismiss stops
 * and frees the player. mediaPlayer is the state these steps share; it is null whenever playback
 * could not start or has already ended.
 */
package ru.mivitro.ivlib.sond;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.io.IOException;

import ru.mivitro.ivlib.R;

/**
 * Plays a sound from assets while the dialog is open; closing it stops and releases the player.
 */
public class FragmentPlayDialog extends DialogFragment {
    /**
     * Argument keys written by CallOutside and read by onCreate and onCreateDialog.
     */
    private static final String TITLE = "TITLE";
    private static final String PATH = "PATH";

    private MediaPlayer mediaPlayer;

    /**
     * An empty title gives the default one.
     */
    public static void CallOutside(FragmentManager fragmentManager, Activity activity, String title, String path) {
        Bundle args = new Bundle();
        // title.length() throws on a null title, so callers pass "" to get the default resource
        // title.
        args.putString(TITLE, title.length() == 0 ? activity.getString(R.string.ivlib_sound_title) : title);
        args.putString(PATH, path);
        FragmentPlayDialog dialog = new FragmentPlayDialog();
        dialog.setArguments(args);
        dialog.show(fragmentManager, "FragmentPlayDialog");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mediaPlayer = new MediaPlayer();
        try {
            // requireArguments throws when the fragment was not created with arguments. openFd
            // throws an IOException for a missing asset, and that exception lands in the catch
            // below.
            AssetFileDescriptor afd = requireActivity().getAssets().openFd(requireArguments().getString(PATH));
            // The offset and length pick this asset's bytes out of the file that the descriptor
            // points into.
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // The descriptor is closed right after setDataSource returns; the player has already
            // taken what it needs from it.
            afd.close();
            // prepare blocks the calling thread, here the main thread, until the player is ready.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireActivity())
                .setTitle(requireArguments().getString(TITLE))
                .setPositiveButton(R.string.ivlib_sound_close, null)
                .create();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // The null check covers both a failed start and a second dismiss.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
