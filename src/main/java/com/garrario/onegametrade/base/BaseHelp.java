package com.garrario.onegametrade.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrario.onegametrade.R;

/**
 * One section of a page: build() appends the section's layout to the container (so the order of
 * the build() calls is the order on the page), with a header when setTitle() gives one, then runs
 * onCreate() and loadData(). Lookups search this section only.
 */
public abstract class BaseHelp {
    protected ViewGroup linContent;
    protected Context mContext;
    protected RecyclerView mRecyclerView;
    private View mView;

    public BaseHelp(ViewGroup linContent) {
        this.linContent = linContent;
        this.mContext = linContent.getContext();
    }

    protected abstract int setContentView();

    protected abstract void onCreate();

    protected abstract void loadData();

    public abstract String setTitle();

    public abstract String setTitle2();

    public BaseHelp build() {
        LinearLayout section = new LinearLayout(mContext);
        section.setOrientation(LinearLayout.VERTICAL);
        String title = setTitle();
        if (title != null) {
            View header = LayoutInflater.from(mContext).inflate(R.layout.yhjy_layout_help_title, section, false);
            ((TextView) header.findViewById(R.id.tv_help_title)).setText(title);
            ((TextView) header.findViewById(R.id.tv_help_title2)).setText(setTitle2());
            section.addView(header);
        }
        section.addView(LayoutInflater.from(mContext).inflate(setContentView(), section, false));
        linContent.addView(section);
        mView = section;
        mRecyclerView = section.findViewById(R.id.recyclerView);
        onCreate();
        loadData();
        return this;
    }

    protected <T extends View> T findViewById(int id) {
        return mView.findViewById(id);
    }
}
