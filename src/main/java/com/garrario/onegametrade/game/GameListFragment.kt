/*
 * Builds a filter screen with three grids for type, genre and first letter, and each grid's
 * adapter is given the tapped position through setSelectePosition. Type and letter options are
 * fixed lists set in initView. Genre options arrive through the presenter observer after loadData
 * calls getTabData, with a 全部 entry inserted at index 0. Reset sets all three selections back to
 * 0. Confirm reads them back with getSelectePosition, turns them into a type code, a genre id and
 * a letter, and opens GameGenreListActivity with them.
 */
package com.garrario.onegametrade.game

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseFragment
import com.garrario.onegametrade.game.activity.GameGenreListActivity
import com.garrario.onegametrade.game.adapter.GameGenreAdapter
import com.garrario.onegametrade.game.adapter.GameGenreAdapter1
import com.garrario.onegametrade.game.bean.GenerBean
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.lifecycle.LiveObserver

/**
 * 游戏列表
 */
class GameListFragment: BaseFragment<GamePresenter>() {
    private var recyclerViewType: RecyclerView? = null
    private var recyclerViewGenre: RecyclerView? = null
    private var recyclerViewLetter: RecyclerView? = null
    private var typeAdapter: GameGenreAdapter? = null
    private var genreAdapter: GameGenreAdapter1? = null
    private var letterAdapter: GameGenreAdapter? = null
    private var mTvReset : TextView?=null
    private var mTvConfrim : TextView?=null

    override fun getPersenter(): GamePresenter {
        return GamePresenter(mActivity)
    }

    override fun initView() {
        recyclerViewType = findViewById(R.id.recyclerView_type)
        recyclerViewGenre = findViewById(R.id.recyclerView_genre)
        recyclerViewLetter = findViewById(R.id.recyclerView_letter)
        recyclerViewType?.layoutManager = GridLayoutManager(mActivity, 3)
        typeAdapter = GameGenreAdapter(R.layout.yhjy_item_game_genre)
        recyclerViewType?.adapter = typeAdapter
        // Tapping a tile only records its position, and nothing is requested until confirm is
        // pressed.
        typeAdapter?.setOnItemClickListener(OnItemClickListener { adapter, view, position ->
            typeAdapter?.setSelectePosition(position)
        })
        recyclerViewGenre?.layoutManager = GridLayoutManager(mActivity, 5)
        genreAdapter = GameGenreAdapter1(R.layout.yhjy_item_game_genre)
        recyclerViewGenre?.adapter = genreAdapter
        genreAdapter?.setOnItemClickListener(OnItemClickListener { adapter, view, position ->
            genreAdapter?.setSelectePosition(position)
        })
        recyclerViewLetter?.layoutManager = GridLayoutManager(mActivity, 7)
        letterAdapter = GameGenreAdapter(R.layout.yhjy_item_game_genre)
        recyclerViewLetter?.adapter = letterAdapter
        letterAdapter?.setOnItemClickListener(OnItemClickListener { adapter, view, position ->
            letterAdapter?.setSelectePosition(position)
        })
        typeAdapter?.setList(listOf("福利号","成品号","折扣号"))

        // Index 0 is 全部, which confirm sends as an empty letter, so the letters A to Z sit at
        // positions 1 to 26.
        letterAdapter?.setList(listOf("全部","A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z"))

        mTvReset = findViewById(R.id.tv_reset)
        mTvConfrim = findViewById(R.id.tv_confirm)

        mTvReset?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                // Position 0 is the default in each grid: the first type, and the 全部 entry for
                // genre and letter.
                typeAdapter?.setSelectePosition(0)
                genreAdapter?.setSelectePosition(0)
                letterAdapter?.setSelectePosition(0)
            }
        })

        mTvConfrim?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                // Selections 0, 1 and 2 map to the codes 3, 4 and 5. Any other value, including a
                // null adapter, falls back to 3.
                var type = "3"
                if(typeAdapter?.getSelectePosition() == 0){
                    type = "3"
                }else if (typeAdapter?.getSelectePosition() == 1){
                    type = "4"
                }else if (typeAdapter?.getSelectePosition() == 2){
                    type = "5"
                }
                var genreId = ""
                // Position 0 is the inserted 全部 entry, so it sends an empty genreId. For example,
                // selecting position 2 sends the genre_id of data[2].
                if(genreAdapter != null && genreAdapter!!.getSelectePosition() != 0){
                    var ss = genreAdapter!!.data.get(genreAdapter!!.getSelectePosition())
                    genreId = ss?.genre_id ?: ""
                }
                var letter = ""
                // The same rule applies here: position 0 sends an empty letter, and position 1
                // sends A.
                if(letterAdapter != null && letterAdapter!!.getSelectePosition() != 0){
                    letter = letterAdapter!!.data.get(letterAdapter!!.getSelectePosition()) ?: ""
                }

                GameGenreListActivity.toActivity(mActivity,type,genreId,letter)
            }
        })

        mPersenter.observe(object : LiveObserver<ArrayList<GenerBean>?>(){
            override fun onSuccess(data: BaseResult<ArrayList<GenerBean>?>?) {
                // Only results whose num equals 1 are handled. Any other result calls neither
                // loadSuccess nor loadFailure.
                if (data != null && data.num == 1) {
                    if (data.isOk()) {
                        loadSuccess()
                        var mparr = data.data
                        var all = GenerBean().setGenre_name("全部")
                        // The 全部 entry is inserted at index 0 so the genre positions match the
                        // confirm handler, which treats position 0 as no genre.
                        mparr!!.add(0,all)
                        genreAdapter?.setList(mparr)
                    } else {
                        loadFailure()
                    }
                }
            }
        })

    }

    override fun loadData() {
        super.loadData()
        // loadStart is called before the request, and the observer later calls loadSuccess or
        // loadFailure.
        loadStart()
        mPersenter.getTabData()
    }

    override fun setContentView(): Int {
        return R.layout.yhjy_fragment_game_list
    }


}
