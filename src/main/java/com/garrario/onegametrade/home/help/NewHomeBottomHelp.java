/*
 * A BaseHelp section with no data or logic of its own: it only names yhjy_layout_home_bottom as
 * the layout to show in the container it is given.
 */
package com.garrario.onegametrade.home.help;

import android.view.ViewGroup;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.base.BaseHelp;

/**
 * The end of the home page, always appended after the other sections.
 */
public class NewHomeBottomHelp extends BaseHelp {

    public NewHomeBottomHelp(ViewGroup linContent) {
        super(linContent);
    }

    @Override
    protected void onCreate() {

    }

    /**
     * No request is made for this section.
     */
    @Override
    protected void loadData() {

    }

    @Override
    protected int setContentView() {
        return R.layout.yhjy_layout_home_bottom;
    }

    @Override
    public String setTitle() {
        return null;
    }

    @Override
    public String setTitle2() {
        return null;
    }
}
