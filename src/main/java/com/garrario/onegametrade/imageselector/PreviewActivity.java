/*
 * Shows a list of Image items full screen on a black background, one per page of a ViewPager built
 * in code, with an optional position counter above. openActivity packs the list and the options
 * into the Intent. onCreate reads them back, closes at once if no pictures arrived, and builds the
 * pager; its pages load each picture with Glide, preferring high_path. A page-change listener
 * keeps the counter in step, and the counter is set once by hand for the starting page.
 */
package com.garrario.onegametrade.imageselector;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/** Full-screen pictures, swiped through in a ViewPager, starting at the tapped one. */
public class PreviewActivity extends AppCompatActivity {

    private static final String EXTRA_IMAGES = "images";
    private static final String EXTRA_SHOW_INDEX = "show_index";
    private static final String EXTRA_POSITION = "position";
    private static final String EXTRA_TAP_TO_CLOSE = "tap_to_close";

    private ArrayList<Image> images = new ArrayList<>();

    /**
     * @param showIndex  show the "2/5" counter at the top
     * @param position   index of the first picture shown
     * @param tapToClose a tap on a picture closes the preview
     */
    public static void openActivity(Activity activity, ArrayList<Image> images, boolean showIndex,
                                    int position, boolean tapToClose) {
        // Nothing is started for a missing activity or an empty list, so onCreate normally gets at
        // least one picture.
        if (activity == null || images == null || images.isEmpty()) return;
        Intent intent = new Intent(activity, PreviewActivity.class);
        intent.putExtra(EXTRA_IMAGES, images);
        intent.putExtra(EXTRA_SHOW_INDEX, showIndex);
        intent.putExtra(EXTRA_POSITION, position);
        intent.putExtra(EXTRA_TAP_TO_CLOSE, tapToClose);
        activity.startActivity(intent);
    }

    @SuppressWarnings({"unchecked", "deprecation"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Object extra = intent.getSerializableExtra(EXTRA_IMAGES);
        // If the extra is missing or not a list, images stays the empty list the field was created
        // with, and the next check turns that into finish.
        if (extra instanceof ArrayList) images = (ArrayList<Image>) extra;
        if (images.isEmpty()) {
            finish();
            return;
        }
        // Both switches default to on when the extra is absent.
        boolean showIndex = intent.getBooleanExtra(EXTRA_SHOW_INDEX, true);
        boolean tapToClose = intent.getBooleanExtra(EXTRA_TAP_TO_CLOSE, true);
        // Clamps the start page into the list: position 7 with 5 pictures gives min(7, 4) = 4 and
        // a counter of 5/5, and -2 gives 0.
        int position = Math.max(0, Math.min(intent.getIntExtra(EXTRA_POSITION, 0), images.size() - 1));

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager viewPager = new ViewPager(this);
        viewPager.setId(View.generateViewId());
        root.addView(viewPager, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TextView index = new TextView(this);
        index.setTextColor(Color.WHITE);
        index.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // 16 dp in pixels, e.g. 48 at density 3; the top padding is twice that, 96.
        int pad = Math.round(16 * getResources().getDisplayMetrics().density);
        index.setPadding(pad, pad * 2, pad, pad);
        index.setVisibility(showIndex ? View.VISIBLE : View.GONE);
        root.addView(index, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        setContentView(root);

        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page is its own ImageView, so the view returned from instantiateItem is the
                // key the pager compares.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int pos) {
                ImageView iv = new ImageView(container.getContext());
                iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                if (tapToClose) iv.setOnClickListener(v -> finish());
                container.addView(iv, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // Glide is bound to this activity, so its loads end with the activity's lifecycle.
                Glide.with(PreviewActivity.this).load(showPath(images.get(pos))).into(iv);
                return iv;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int pos, @NonNull Object object) {
                // Pages scrolled away are removed, then rebuilt and reloaded if swiped back to.
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int pos) {
                index.setText((pos + 1) + "/" + images.size());
            }
        });
        viewPager.setCurrentItem(position, false);
        // onPageSelected is not called for a page that is already current, as page 0 is at start,
        // so the counter for the first page shown is set here.
        index.setText((position + 1) + "/" + images.size());
    }

    /** high_path when set, else path. */
    private static String showPath(Image image) {
        // An empty high_path counts as unset, so "" falls back to path.
        return image.high_path != null && !image.high_path.isEmpty() ? image.high_path : image.path;
    }
}
