/*
 * Shows one chapter of a catalog book as a page, with an ad banner, previous and next navigation,
 * a text size toggle and a way to mark the chapter unread. The book and chapter ids arrive as
 * fragment arguments. A books observer turns the chapter id into pageIndex, and observeChapter
 * uses that index to fill the title, text and action bar. Each page shown is recorded as read in
 * the chapter history database. Paging changes pageIndex and observes again, and the first and
 * last flags it sets decide which menu items onPrepareOptionsMenu hides.
 */
package com.cyredex.aatoolkit.ui.literature

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.literature.Catalog
import com.google.ads.consent.ConsentInformation
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.cyredex.aatoolkit.R
import com.cyredex.aatoolkit.data.db.ChapterHistory
import com.cyredex.aatoolkit.data.db.InventoryDatabase
import com.cyredex.aatoolkit.ui.MainActivity
import com.cyredex.aatoolkit.utils.BaseScopedFragment
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class PageFragment : BaseScopedFragment() {

    private lateinit var literatureViewModel: LiteratureViewModel
    private lateinit var bookId: String
    private lateinit var chapterId: String
    /**
     * Taken from the activity's private preferences in onCreate and used only for the text size
     * under "text_size_key".
     */
    private lateinit var sharedPref: SharedPreferences
    private var isLastPage = false
    private var isFirstPage = false
    /**
     * Together with isMediumTextSize this holds the current size: default when this is true,
     * medium when the other is true, large when both are false.
     */
    private var isDefaultTextSize = false
    private var isMediumTextSize = false
    private var adView: AdView? = null
    /**
     * The global layout listener can fire on every layout pass, so this flag lets loadAd run once
     * per view.
     */
    private var initialLayoutComplete = false
    /**
     * Position of the shown chapter in the book's items; it stays -1 until the books observer has
     * matched the chapter id.
     */
    private var pageIndex = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        setHasOptionsMenu(true)
        super.onCreate(savedInstanceState)

        activity?.let {
            // These preferences belong to the hosting activity, so every page opened in it sees
            // the same saved text size.
            it.getPreferences(Context.MODE_PRIVATE)?.let { preferences -> sharedPref = preferences }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_page, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // A missing argument becomes the fallback id, so both lateinit ids are set before
        // onViewCreated reads them.
        bookId = arguments?.getString("BOOK_KEY") ?: "null_id"
        chapterId = arguments?.getString("CHAPTER_KEY") ?: "null_id"
        val view = inflater.inflate(R.layout.fragment_page, container,false)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        literatureViewModel = ViewModelProvider(this).get(LiteratureViewModel::class.java)
        literatureViewModel.loadBooks()

        // Registered before the observer in observeChapter, so for the same list it sets pageIndex
        // before that observer reads it.
        literatureViewModel.books.observe(viewLifecycleOwner, {
            val index = it.indexOf(Catalog.instance.books[bookId])

            val book = it[index]
            // indexOfFirst gives -1 when no item in the book has this chapter id.
            val page = book.items.indexOfFirst { item ->
                item.chapterId == chapterId
            }
            pageIndex = page

        })

        observeChapter()

        // The chapter opened from the arguments counts as read as soon as its view exists.
        markRead(ChapterHistory(chapterId, 0, true, bookId))

        adView = AdView(requireContext())
        view.findViewById<FrameLayout>(R.id.ad_view_container).addView(adView)
        // The observer belongs to the same container the ad view was just added to, whose width
        // getAdSize reads.
        val vto = view.findViewById<FrameLayout>(R.id.ad_view_container).viewTreeObserver

        // The ad is loaded once per view, after the container has been laid out and its width is
        // known
        initialLayoutComplete = false
        vto.addOnGlobalLayoutListener( object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (!initialLayoutComplete) {
                    initialLayoutComplete = true
                    loadAd()
                }
            }
        })

        // The stored value picks the appearance and the matching flag: 0 sets the default flag, 1
        // the medium flag, and 2 leaves both false, which the size toggle reads as large.
        val textSize = getTextSizePref()

        if (textSize == 0) {
            displaySelectedTextSize(0, textView = view.findViewById<TextView>(R.id.book_text))
            isDefaultTextSize = true
        } else if (textSize == 1) {
            displaySelectedTextSize(1, textView = view.findViewById<TextView>(R.id.book_text))
            isMediumTextSize = true
        } else if (textSize == 2) {
            displaySelectedTextSize(2, textView = view.findViewById<TextView>(R.id.book_text))
        }

    }

    /**
     * Counts rows for the chapter first, then updates the existing row's read status or inserts
     * the given history, so a revisited chapter reuses its row. The work runs in GlobalScope and
     * is skipped if the fragment has no context by then.
     */
    private fun markRead(chapterHistory: ChapterHistory) {
        GlobalScope.launch {
            context?.let {
                val database = InventoryDatabase.Companion(it)
                val chapterHistoryDao = database.getChapterHistoryDao()
                val databaseEntryExists = chapterHistoryDao.countByChapter(chapterId = chapterHistory.chapterId) > 0

                if (databaseEntryExists) {
                    chapterHistoryDao.setReadStatus(chapterHistory.chapterId, true)
                } else {
                    chapterHistoryDao.insertHistory(chapterHistory)
                }
            }
        }
    }

    private fun observeChapter() {

        // Runs on each books emission and reads pageIndex as it is at that moment, so after paging
        // it shows the new page.
        literatureViewModel.books.observe(viewLifecycleOwner, {
            val index = it.indexOf(Catalog.instance.books[bookId])

            val book = it[index]
            val pages = book.items

            (activity as MainActivity).supportActionBar
                ?.title = pages[pageIndex].title

            requireView().findViewById<TextView>(R.id.page_title_text).text = pages[pageIndex].title
            requireView().findViewById<TextView>(R.id.book_text).text = pages[pageIndex].text

            // A page reached with previous or next becomes the current chapter and is marked read.
            if (pages[pageIndex].chapterId != chapterId) {
                chapterId = pages[pageIndex].chapterId
                markRead(ChapterHistory(chapterId, 0, true, bookId))
            }

            // These flags are read in onPrepareOptionsMenu to hide the previous and next items,
            // so the menu is rebuilt once the page is known.
            isLastPage = pageIndex ==  pages.size - 1
            isFirstPage = pageIndex == 0
            requireActivity().invalidateOptionsMenu()
        })

        // Only this chapter also fills the WebView with HTML and the second text view; other
        // chapters leave both views as they are.
        if (chapterId == "chapter_5") {
            literatureViewModel.chapterHtml.observe(viewLifecycleOwner, {
                requireView().findViewById<WebView>(R.id.webView).loadDataWithBaseURL(null, it, "text/html", "UTF-8", null)
            })

            literatureViewModel.chapterSummary.observe(viewLifecycleOwner, {
                requireView().findViewById<TextView>(R.id.book_text2).text = it
            })
        }
    }

    /**
     * Converts the container width from pixels to dp for an adaptive anchored banner. For example,
     * 1080 px at density 2.75 gives 392 dp after truncation.
     */
    private fun getAdSize(): AdSize {
        val display = requireActivity().windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)

        val density = outMetrics.density
        var adWidthPixels = requireView().findViewById<FrameLayout>(R.id.ad_view_container).width.toFloat()

        // A container that has not been laid out yet reports width 0, so the screen width is used
        // instead.
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }

        val adWidth = (adWidthPixels / density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(requireContext(), adWidth)
    }

    // Extras that request non-personalized ads
    private fun createAdExtras(): Bundle? {
        return Bundle().apply {
            putString("npa", "1")
        }
    }

    private fun loadAd() {
        val consentInformation = ConsentInformation.getInstance(requireContext())

        // Only the NON_PERSONALIZED status adds the npa extras; every other status, unknown
        // included, builds a plain request.
        val adRequest = when (consentInformation.getConsentStatus().toString()) {
            "NON_PERSONALIZED" -> {
                AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter::class.java, createAdExtras())
                    .build()
            }
            else -> AdRequest.Builder().build()
        }

        // The unit id and size are set on the ad view before the load request is made.
        adView?.setAdUnitId("YOUR_AD_UNIT_ID")
        adView?.setAdSize(getAdSize())
        adView?.loadAd(adRequest)
    }

    /**
     * These branches only hide items. Hidden items return because invalidateOptionsMenu makes the
     * menu be built again from menu_page.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        if (isLastPage) {
            val nextItem = menu.findItem(R.id.action_next)
            nextItem.isVisible = false
            nextItem.isEnabled = false
        }

        if (isFirstPage) {
            val previousItem = menu.findItem(R.id.action_previous)
            previousItem.isVisible = false
            previousItem.isEnabled = false
        }

        super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Each tap moves to the next size in a cycle and saves it: default to medium, medium
            // to large, large to default.
            R.id.action_text_size -> {
               if (isDefaultTextSize) {
                   displaySelectedTextSize(1)
                   isDefaultTextSize = false
                   isMediumTextSize = true

                   saveTextSizePref(textSize = 1)
               } else if (isMediumTextSize) {
                   displaySelectedTextSize(2)
                   isMediumTextSize = false

                   saveTextSizePref(textSize = 2)
               } else {
                   displaySelectedTextSize(0)
                   isDefaultTextSize = true

                   saveTextSizePref(textSize = 0)
               }

               return true
            }
            R.id.action_previous -> {
                // The flag is checked again here, so a tap can never move pageIndex past the first
                // or last page.
                if (!isFirstPage) goToPreviousPage()
                return true
            }
            R.id.action_next -> {
                if (!isLastPage) goToNextPage()
                return true
            }
            R.id.action_mark_page_unread -> {
                // Only the read status of the current chapterId is cleared. Unlike markRead, this
                // runs in the fragment's own launch and inserts no row.
                launch {
                    context?.let {
                        val database = InventoryDatabase.Companion(it)
                        val chapterHistoryDao = database.getChapterHistoryDao()

                        chapterHistoryDao.setReadStatus(chapterId = chapterId, isRead = false)
                    }
                }

                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * The lookup in the default argument happens at call time. A size other than 0, 1 or 2 leaves
     * the appearance unchanged.
     */
    private fun displaySelectedTextSize(textSize: Int, textView: TextView = requireView().findViewById<TextView>(R.id.book_text)) {
        when (textSize) {
            0 -> textView.setTextAppearance(android.R.style.TextAppearance_DeviceDefault)
            1 -> textView.setTextAppearance(android.R.style.TextAppearance_Medium)
            2 -> textView.setTextAppearance(android.R.style.TextAppearance_Large)
        }
    }

    private fun goToPreviousPage() {
        // The new observer gets the current books list at once and shows the page at the changed
        // index. It also marks that chapter read and resets the first and last flags.
        pageIndex --

        observeChapter()
        requireActivity().invalidateOptionsMenu()
    }

    private fun goToNextPage() {
        pageIndex ++

        observeChapter()
        requireActivity().invalidateOptionsMenu()
    }

    private fun getTextSizePref(): Int {
        // Returns 0, the default size, when nothing has been saved yet.
        return sharedPref.getInt("text_size_key", 0)
    }

    private fun saveTextSizePref(textSize: Int) {
        with (sharedPref.edit()) {
            putInt("text_size_key", textSize)
            // apply commits the edit in memory at once and writes it to disk in the background.
            apply()
        }
    }

    override fun onPause() {
        // Forwards the fragment's pause and resume to the ad view, which may be null before
        // onViewCreated has created it.
        adView?.pause()
        super.onPause()
    }

    override fun onResume() {
        adView?.resume()
        super.onResume()
    }

    override fun onDestroyView() {
        // The next view gets its own ad view.
        adView?.destroy()
        super.onDestroyView()
    }

    override fun onDestroy() {
        adView?.destroy()
        super.onDestroy()
    }
}
