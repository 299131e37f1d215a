/*
 * Extends the base resource helpers with this app's rainbow palette, its link color and a lookup
 * from a file's extension to an icon drawable.
 */
package ru.tordarix.zhkh.logic;

import android.content.Context;
import android.text.SpannableString;

import ru.tordarix.zhkh.R;

public class ResourceUtils extends ru.tordarix.vdgb_baseobjects.ResourceUtils {

    public static String LIMITED = "Y";

    static {
        // Runs once when this class is initialised, registering the five colors with the base
        // class in this order.
        setRainbowColors(new int[]{
                R.color.light_green,
                R.color.yellow_green,
                R.color.light_orange,
                R.color.light_blue,
                R.color.blue
        });
    }


    public static SpannableString getLinkedString(Context context, String text) {
        // Uses the theme attribute colorLightText as the link color.
        return getLinkedString(context, text, R.attr.colorLightText);
    }

    /**
     * Calling through this class makes sure it is initialised, and its palette registered, before
     * the base method runs.
     */
    public static int getRainbowColorWithPosition(Context context, int row) {
        return ru.tordarix.vdgb_baseobjects.ResourceUtils.getRainbowColorWithPosition(context, row);
    }

    /**
     * Takes the text from the last dot onward and lower-cases it, so Photo.JPG gives .jpg and the
     * image icon. A name with no dot gives an empty string and the unknown icon.
     */
    public static int getResourceTypeId(String fileUrl) {
        final int index = fileUrl.lastIndexOf(".");
        String sFileType = "";
        if (index >= 0)
            sFileType = fileUrl.substring(index).toLowerCase();
        
        // Matching is exact, so only the final extension counts: archive.tar.gz yields .gz and the
        // unknown icon.
        switch (sFileType) {

            case ".3gp":
            case ".avi":
            case ".mp4":
            case ".mkv":
            case ".ogg":
            case ".ts":
            case ".wmv":
            case ".webm":
            case ".mpeg":
                return R.drawable.file_mp4;

            case ".mp3":
            case ".wav":
            case ".wma":
            case ".aac":
            case ".aa":
            case ".au":
            case ".wv":
            case ".amr":
            case ".awb":
            case ".dct":
            case ".dvf":
            case ".m4a":
            case ".m4b":
            case ".m4p":
            case ".mxmf":
            case ".gsm":
            case ".imy":
            case ".mpc":
            case ".nsf":
            case ".oga":
            case ".rtx":
            case ".vox":
            case ".xmf":
            case ".mid":
            case ".midi":
            case ".rtttl":
            case ".flac":
            case ".mogg":
            case ".aiff":
                return R.drawable.file_mp3;

            case ".jpg":
            case ".png":
            case ".webp":
            case ".jpeg":
            case ".bmp":
            case ".gif":
                return R.drawable.file_image;

            case ".pdf":
                return R.drawable.file_pdf;

            case ".rtf":
            case ".txt":
                return R.drawable.file_txt;
        }
        return R.drawable.file_unknown_format;
    }
}
