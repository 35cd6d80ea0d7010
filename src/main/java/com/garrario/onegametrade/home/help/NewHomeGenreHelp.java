/*
 * Builds a white genre section: a three-column grid in recyclerView1, filled by
 * NewHomeGenreAdapter from the constructor's list. Unlike the sibling sections, it opens no
 * screens itself. The more button and each item tap are reported to the NewHomeGenreHelpListener
 * given at construction, and both are ignored when that listener is null. All setup happens in
 * onCreate, and loadData does nothing.
 */
package com.garrario.onegametrade.home.help;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.base.BaseHelp;
import com.garrario.onegametrade.home.adapter.NewHomeGenreAdapter;
import com.garrario.onegametrade.home.bean.NewHomeBean1;

import java.util.List;

public class NewHomeGenreHelp extends BaseHelp {

    private List<NewHomeBean1.GenreListBean> lists;
    private NewHomeGenreAdapter adapter;
    /**
     * Optional callback. When it is null, every click in this section has no effect.
     */
    private NewHomeGenreHelpListener onNewHomeGenreHelpListener;

    public NewHomeGenreHelp(ViewGroup linContent, List<NewHomeBean1.GenreListBean> lists, NewHomeGenreHelpListener onNewHomeGenreHelpListener) {
        super(linContent);
        this.lists = lists;
        this.onNewHomeGenreHelpListener = onNewHomeGenreHelpListener;
    }

    @Override
    protected void onCreate() {
        linContent.setBackgroundColor(Color.parseColor("#ffffff"));
        // This section uses its own recyclerView1 from this layout, not the mRecyclerView that the
        // other sections configure.
        RecyclerView recyclerView1 = findViewById(R.id.recyclerView1);
        adapter = new NewHomeGenreAdapter(mContext, R.layout.yhjy_item_home_genre_new);
        ImageView iv_home_tips_more = findViewById(R.id.iv_home_tips_more);
        // The orientation stays at the default vertical, so 3 is the column count. Eight genres
        // fill rows of 3, 3 and 2.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        iv_home_tips_more.setOnClickListener(view -> {
            if (onNewHomeGenreHelpListener != null) {
                onNewHomeGenreHelpListener.onPageClick();
            }
        });
        recyclerView1.setLayoutManager(layoutManager);
        recyclerView1.setAdapter(adapter);
        adapter.setList(lists);
        adapter.setOnItemClickListener((adapter, view, i) -> {
            // Forwards the position together with the genre name read from lists at that same
            // position; like the more button, it does nothing without a listener.
            if (onNewHomeGenreHelpListener != null) {
                onNewHomeGenreHelpListener.onPageItemClick(i, lists.get(i).getGenre_name());
            }
        });
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected int setContentView() {
        return R.layout.yhjy_layout_home_genre_new;
    }

    @Override
    public String setTitle() {
        return "类型找号";
    }

    @Override
    public String setTitle2() {
        return "";
    }


    /**
     * Implemented by whoever hosts the section, to decide what the more button and genre taps do.
     * onPageItemClick receives the tapped position and that item's genre_name.
     */
    public interface NewHomeGenreHelpListener {
        void onPageClick();

        void onPageItemClick(int pos,String genre_name);
    }
}
