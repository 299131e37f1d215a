/*
 * Full-screen viewer for one picture, given either as a drawable resource id or as a string path,
 * loaded with Glide into a TouchImageView. IntentHelper builds the intent with one of the two
 * extras and reads them back. onCreate picks the source from whichever extra is set.
 */
package ru.tordarix.zhkh.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;

import ru.tordarix.zhkh.R;
import ru.tordarix.zhkh.views.TouchImageView;

public class ShowPhotoActivity extends AppCompatActivity {
    /**
     * The extra keys are private, so callers can only build these intents through the two
     * createIntent overloads.
     */
    public static class IntentHelper {
        private static final String EXTRA_PHOTO_URL = "extra_photo_url";
        private static final String EXTRA_PHOTO_RES_ID = "extra_photo_res_id";

        public static Intent createIntent(Context context, String photoUrl) {
            Intent intent = new Intent(context, ShowPhotoActivity.class);
            intent.putExtra(EXTRA_PHOTO_URL, photoUrl);
            return intent;
        }

        public static Intent createIntent(Context context, int photoResId) {
            Intent intent = new Intent(context, ShowPhotoActivity.class);
            intent.putExtra(EXTRA_PHOTO_RES_ID, photoResId);
            return intent;
        }

        static String getPhotoUrl(Intent intent) {
            return intent.getStringExtra(EXTRA_PHOTO_URL);
        }

        /**
         * 0 doubles as "no resource given", so a resource id of 0 cannot be shown and falls
         * through to the path branch.
         */
        static int getPhotoResId(Intent intent) {
            return intent.getIntExtra(EXTRA_PHOTO_RES_ID, 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_show_photo);

        // Kept so the anonymous listener can reach the activity, because this inside the listener
        // means the listener itself.
        final ShowPhotoActivity activity = this;
        TouchImageView iv = findViewById(R.id.showPhotoActivity_photo);
        int resId = IntentHelper.getPhotoResId(getIntent());
        RequestBuilder<Drawable> requestBuilder;
        RequestManager requestManager = Glide.with(this);
        if (resId == 0) {
            String url = IntentHelper.getPhotoUrl(getIntent());
            // The string is opened as a local File, not fetched as a URL. When no path extra was
            // set, new File(null) throws NullPointerException, which is caught and ends onCreate
            // with nothing loaded.
            try {
                requestBuilder = requestManager.load(new File(url));
            } catch (NullPointerException e) {
                e.printStackTrace();
                return;
            }
        } else {
            requestBuilder = requestManager.load(resId);
        }
        // Both callbacks return false, so Glide still runs its default handling after them. A
        // failed load also shows a long toast.
        requestBuilder.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                Toast.makeText(activity, "Ошибка загрузки изображения", Toast.LENGTH_LONG).show();
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // invalidate asks the view to redraw with the new drawable.
                iv.setImageDrawable(resource);
                iv.invalidate();
                return false;
            }
        }).into(iv);
    }
}
