/*
 * Shows a paged, pull-to-refresh list of news items for one channel, fetched through an AdLoader
 * whose results arrive in the inner listener. newInstance puts the place id and channel code into
 * the arguments; onViewCreated reads them, sets up the list and, on a background coroutine, builds
 * the loader with a stored or random uuid and requests page 1. A drag that settles near the end
 * requests the next page, and a refresh requests page 1 again. The page counter and the refreshing
 * and loadingMore flags are shared between these paths and the listener.
 */
package com.brarelor.module_calendar.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ads.AdListener
import ads.AdLoader
import ads.NewsItem
import com.brarelor.module_calendar.adapter.CalendarNewsAdapter
import com.brarelor.module_calendar.databinding.CalendarNewsFragmentBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.activity.PreferenceStore
import java.util.UUID

class CalendarNewsFragment : Fragment() {
    companion object {
        /**
         * The keys "id" and "channel" are read back in onViewCreated and in the refresh listener,
         * so renaming one means changing those reads too.
         */
        fun newInstance(placeId: String, code: String): CalendarNewsFragment {
            val fragment = CalendarNewsFragment()
            val bundle = Bundle()
            bundle.putString("id", placeId)
            bundle.putString("channel", code)
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var binding: CalendarNewsFragmentBinding
    private lateinit var mAdapter: CalendarNewsAdapter
    /**
     * Stays null until the background coroutine builds it, so scroll or refresh requests made
     * before then do nothing.
     */
    private var adLoader: AdLoader? = null
    /**
     * Set by a pull-to-refresh and cleared by the next onAdLoaded with non-null data, which
     * replaces the list instead of appending to it.
     */
    private var refreshing = false
    private lateinit var channel: String
    /**
     * A drag arms it and a next-page request disarms it, so each drag leads to at most one page
     * request.
     */
    private var loadingMore = false

    private var page: Int = 1
    private val items: MutableList<NewsItem> = ArrayList()
    private val adListener = AdListenerImpl()

    private inner class AdListenerImpl : AdListener {
        override fun onAdError(message: String?, errorCode: Int) {
            binding.loading.visibility = View.GONE
            binding.refresh.isRefreshing = false
            // Only error code 0 shows the empty state; other codes just hide the spinners and keep
            // the current list.
            if (errorCode == 0) {
                binding.setEmpty(true)
                binding.executePendingBindings()
            }
        }

        override fun onAdLoaded(data: List<NewsItem>?) {
            binding.refresh.isRefreshing = false
            binding.loading.visibility = View.GONE
            // Null data leaves the list and the refreshing flag unchanged, so a later successful
            // load still does the clearing.
            if (data == null) {
                return
            }
            // For example, 20 shown items followed by a refresh that returns 10 leave 10 items,
            // not 30.
            if (refreshing) {
                mAdapter.items.clear()
                refreshing = false
            }
            mAdapter.items.addAll(data)
            mAdapter.notifyDataSetChanged()
            // The empty state follows the size of the whole list.
            binding.setEmpty(mAdapter.items.isEmpty())
            binding.executePendingBindings()
        }

        override fun onAdData(data: HashMap<String, Any>?) {
        }

        override fun onDisLikeAdClick(position: Int, message: String?) {
        }

        override fun onExitLp() {
        }

        override fun onVideoDownloadSuccess() {
        }

        override fun onVideoDownloadFailed() {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CalendarNewsFragmentBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mAdapter = CalendarNewsAdapter(viewLifecycleOwner, items)
        // A missing arguments bundle and a missing key both give the channel "1002".
        channel = if (arguments != null) {
            requireArguments().getString("channel", "1002")
        } else {
            "1002"
        }
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = mAdapter
        (binding.recyclerView.itemAnimator as DefaultItemAnimator).run {
            // With change animations off, the full rebind in onAdLoaded does not crossfade every
            // row.
            supportsChangeAnimations = false
            addDuration = 160
            moveDuration = 160
            changeDuration = 160
            removeDuration = 120
        }
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE && loadingMore) {
                    val lastVisibleItemPosition =
                        layoutManager.findLastCompletelyVisibleItemPosition()
                    // With 20 items, the last completely visible position must be 18 or 19 for the
                    // next page to load.
                    if (lastVisibleItemPosition >= mAdapter.itemCount - 2) {
                        binding.loading.visibility = View.VISIBLE
                        // The counter goes up before the call, so successive requests ask for
                        // pages 2, 3 and so on.
                        page += 1
                        adLoader?.load(channel, page)
                        loadingMore = false
                    }
                }
                // A new drag arms loading of the next page once scrolling settles
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING && !loadingMore) {
                    loadingMore = true
                }
            }
        })
        lifecycleScope.launch {
            // The block runs again each time the view lifecycle comes back to CREATED; the null
            // check below makes sure only one loader is built.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch(Dispatchers.IO) {
                    val getStringLiveData: Flow<String> =
                        PreferenceStore.getStringFlow(
                            "sp_key_uuid",
                            "0"
                        )
                    // first() takes the value currently stored; the default "0" means no uuid has
                    // been saved.
                    var uuid: String = getStringLiveData.first()
                    // No stored uuid: fall back to a random 16-character id
                    if (uuid == "0") {
                        // The 36-character random UUID becomes 32 hex characters once the hyphens
                        // are removed, and the first 16 of these are kept.
                        uuid = UUID.randomUUID().toString().replace("-", "").substring(0, 16)
                    }
                    // The only initial page-1 request happens here, once the loader exists.
                    if (adLoader == null && arguments != null && adLoader == null) {
                        adLoader =
                            AdLoader(
                                activity,
                                requireArguments().getString("id", ""),
                                uuid,
                                adListener
                            )
                        adLoader?.load(channel, 1)
                    }
                }
            }
        }
        // The old items stay on screen until onAdLoaded clears them because refreshing is set.
        binding.refresh.setOnRefreshListener {
            refreshing = true
            page = 1
            adLoader?.load(requireArguments().getString("channel", ""), page)
        }
    }
}
