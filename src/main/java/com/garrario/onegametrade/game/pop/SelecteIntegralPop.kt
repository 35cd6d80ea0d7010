/*
 * Shows a bottom popup that offers fixed integral deduction options for a given price. onCreate
 * splits the options into a selectable list and an unselectable list, using the stored integral
 * balance and a tenth of the price. Each list has its own adapter. The chosen row lives in
 * selectedPosition on the selectable adapter, which row clicks write and the confirm button reads.
 * Confirming closes the popup and passes the chosen entry to the listener.
 */
package com.garrario.onegametrade.game.pop

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.garrario.onegametrade.R
import com.garrario.onegametrade.game.adapter.SelecteIntegralAdapter
import com.garrario.onegametrade.game.adapter.SelecteIntegralBean
import com.garrario.onegametrade.game.adapter.UnSelecteIntegralAdapter
import com.garrario.onegametrade.utils.MMkvUtils
import com.garrario.onegametrade.view.RecyclerView
import com.lxj.xpopup.core.BottomPopupView

class SelecteIntegralPop(context: Context, price:Double,private val onSelecteClickListener: OnSelecteClickListener?) :
    BottomPopupView(context) {
    private var mSelecteRecycler: RecyclerView? = null
    private var mNoRecycler: RecyclerView? = null
    private var mTvIntegral: TextView? = null
    private  var selecteIntegralAdapter:SelecteIntegralAdapter? = null
    private  var unselecteIntegralAdapter:UnSelecteIntegralAdapter? = null
    /**
     * The 50.00 default is always overwritten in init by the constructor's price.
     */
    private  var price = 50.00

    fun interface OnSelecteClickListener {
        fun onSelect(item: SelecteIntegralBean)
    }
    init {
        this.price = price
    }


    override fun getImplLayoutId(): Int {
        return R.layout.yhjy_pop_selecte_integral
    }

    override fun onCreate() {
        super.onCreate()
        mSelecteRecycler = findViewById(R.id.selecte_recycler)
        mNoRecycler = findViewById(R.id.no_recycler)
        mTvIntegral = findViewById(R.id.tv_integral)
        mTvIntegral?.text = "积分余额："+MMkvUtils.getUserCenter().integral
        selecteIntegralAdapter = SelecteIntegralAdapter(R.layout.yhjy_item_selecte_integra)
        unselecteIntegralAdapter = UnSelecteIntegralAdapter(R.layout.yhjy_yhjy_item_unselecte_integra)
        mSelecteRecycler?.layoutManager = LinearLayoutManager(context)
        mSelecteRecycler?.adapter = selecteIntegralAdapter
        mNoRecycler?.layoutManager = LinearLayoutManager(context)
        mNoRecycler?.adapter = unselecteIntegralAdapter
        // A row click only records the position, and nothing is reported until confirm is pressed.
        selecteIntegralAdapter?.setOnItemClickListener { adapter, view, position ->
            selecteIntegralAdapter!!.selectedPosition = position
        }
        findViewById<View>(R.id.tv_confirm).setOnClickListener {
            // toggle() runs before the check, so the popup closes even when no valid row is
            // selected or no listener was given.
            toggle()
            // This bounds check stops an out-of-range read when selectedPosition is negative or
            // past the end of the list.
            if(onSelecteClickListener !=null && selecteIntegralAdapter!!.selectedPosition>=0 && selecteIntegralAdapter!!.selectedPosition<=selecteIntegralAdapter!!.data.size-1){
                onSelecteClickListener.onSelect(selecteIntegralAdapter!!.data[selecteIntegralAdapter!!.selectedPosition])
            }
        }

        val sellPrice = price
        // A price of 120 gives a costPrice of 12, so only options whose m is at most 12 can be
        // selectable, and only if their i also fits the balance.
        val costPrice = sellPrice / 10
        val lists = mutableListOf<SelecteIntegralBean>()
        lists.add(SelecteIntegralBean(1.00,200))
        lists.add(SelecteIntegralBean(6.00,1200))
        lists.add(SelecteIntegralBean(10.00,2000))
        lists.add(SelecteIntegralBean(30.00,6000))
        lists.add(SelecteIntegralBean(50.00,10000))
        lists.add(SelecteIntegralBean(100.00,20000))

        val selecte: MutableList<SelecteIntegralBean> = ArrayList()
        val unselecte: MutableList<SelecteIntegralBean> = ArrayList()
        // A default-built entry marked as used always sits at index 0 of the selectable list, so
        // that list is never empty.
        val first = SelecteIntegralBean()
        first.use = true
        selecte.add(first)
        // The balance is turned into a Double so it can be compared with each option's i, and both
        // comparisons below are inclusive.
        val integralNum = MMkvUtils.getUserCenter().integral.toDouble()
        // Selectable only if the balance covers it and its amount is at most a tenth of the price
        for (item in lists) {
            if (item.i <= integralNum) {
                if (item.m <= costPrice) {
                    selecte.add(item)
                } else {
                    unselecte.add(item)
                }
            } else {
                unselecte.add(item)
            }
        }
        selecteIntegralAdapter!!.setList(selecte)
        unselecteIntegralAdapter!!.setList(unselecte)
        // The selection is set to 0 after the list is loaded, so pressing confirm without tapping
        // a row reports the leading default entry.
        selecteIntegralAdapter!!.selectedPosition = 0
    }

}
