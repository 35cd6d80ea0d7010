/*
 * Shows a part-shadow dropdown of seven filter labels and highlights the one at position. onCreate
 * binds the labels, shows or hides the lin_fufei row based on the MMKV switch, and fills viewList
 * in a fixed order. It then calls initView, which wires the clicks and sets the colors. A click
 * reports the label's index (0 to 6, in viewList order) to the listener and then dismisses.
 * initViewColor(position) can move the highlight later.
 */
package com.garrario.onegametrade.game.pop

import android.content.Context
import android.view.View
import android.widget.TextView
import com.garrario.library.utils.ResCompat
import com.garrario.onegametrade.R
import com.garrario.onegametrade.utils.MMkvUtils
import com.lxj.xpopup.impl.PartShadowPopupView

class GameAccountPop(
    context: Context,
    private var position: Int,
    private val onSelecteListener: OnSelecteListener?
) : PartShadowPopupView(context),
    View.OnClickListener {

    private lateinit var mTvAll: TextView
    private lateinit var mTvKj: TextView
    private lateinit var mTvFl: TextView
    private lateinit var mTvZk: TextView
    private lateinit var mTvSc: TextView
    private lateinit var mTvXc: TextView
    private lateinit var mTvHisKj: TextView
    /**
     * This order must match the indices sent from onClick and the position used for highlighting.
     * The list stays null until onCreate, so calling initViewColor before then throws.
     */
    private var viewList: MutableList<TextView>? = null

    override fun onCreate() {
        super.onCreate()
        mTvAll = findViewById(R.id.tv_all)
        mTvKj = findViewById(R.id.tv_kj)
        mTvFl = findViewById(R.id.tv_fl)
        mTvZk = findViewById(R.id.tv_zk)
        mTvSc = findViewById(R.id.tv_sc)
        mTvXc = findViewById(R.id.tv_xc)
        mTvHisKj = findViewById(R.id.tv_his_kj)


        // Only the exact string "2" hides the row; any other value, including null, shows it.
        if ("2" == MMkvUtils.getFufeiSwite()) {
            findViewById<View>(R.id.lin_fufei).visibility = View.GONE
        } else {
            findViewById<View>(R.id.lin_fufei).visibility = View.VISIBLE
        }

        viewList = ArrayList()
        viewList!!.add(mTvAll)
        viewList!!.add(mTvKj)
        viewList!!.add(mTvFl)
        viewList!!.add(mTvZk)
        viewList!!.add(mTvSc)
        viewList!!.add(mTvXc)
        viewList!!.add(mTvHisKj)

        initView()
    }

    private fun initView() {
        for (view in viewList!!) {
            view.setOnClickListener { v: View -> onClick(v) }
            view.setTextColor(ResCompat.getColor(R.color.c_151216))
        }
        initViewColor()
    }

    fun initViewColor() {
        // position must be in 0..6, or the list lookup throws IndexOutOfBoundsException.
        viewList!![position].setTextColor(ResCompat.getColor(R.color.cFF5C6A))
    }

    /**
     * Resets every label to the default color before highlighting, so only one label is colored.
     * It also stores position for later use by initViewColor().
     */
    fun initViewColor(position: Int) {
        this.position = position
        for (view in viewList!!) {
            view.setTextColor(ResCompat.getColor(R.color.c_151216))
        }
        viewList!![position].setTextColor(ResCompat.getColor(R.color.cFF5C6A))
    }

    override fun onClick(v: View) {
        if (v.id == R.id.tv_all) {
            onSelecteListener?.onSelecte(0)
        } else if (v.id == R.id.tv_kj) {
            onSelecteListener?.onSelecte(1)
        } else if (v.id == R.id.tv_fl) {
            onSelecteListener?.onSelecte(2)
        } else if (v.id == R.id.tv_zk) {
            onSelecteListener?.onSelecte(3)
        } else if (v.id == R.id.tv_sc) {
            onSelecteListener?.onSelecte(4)
        } else if (v.id == R.id.tv_xc) {
            onSelecteListener?.onSelecte(5)
        } else if (v.id == R.id.tv_his_kj) {
            onSelecteListener?.onSelecte(6)
        }
        dismiss()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.yhjy_pop_game_account
    }

    interface OnSelecteListener {
        fun onSelecte(position: Int)
    }
}
