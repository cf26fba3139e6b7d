/*
 * Hosts a three-tab screen for one idea: a collapsing app bar titled from the launching intent,
 * and a ViewPager showing a feed, the user's questions and the user's answers. onCreate sets up
 * the layout, insets, toolbar and pager in that order. Tapping the content area opens
 * AskQuestionAndAnswerActivity for a result, and on return the first two tabs reload if their
 * fragments exist. TabPagerAdapter records live fragments by position so the activity can reach
 * them. On API 21 and up the status bar starts transparent and darkens as the app bar collapses.
 */
package quaridor.ideawall.ui

import quaridor.ideawall.R
import quaridor.ideawall.binding.MainBinding
import quaridor.ideawall.util.ColorFormatter
import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewCompat
import android.support.v7.app.AppCompatActivity
import android.util.SparseArray
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets

@Suppress("DEPRECATION")
class IdeaWallActivity : AppCompatActivity(), AppBarLayout.OnOffsetChangedListener {

    /**
     * Intent extra key for the idea title. onCreate reads it from this activity's intent and puts
     * it on the ask screen's intent under the same key.
     */
    val extraTitleKey = "extra_title"

    var ideaTitle: String? = null
        private set


    private var binding : MainBinding? = null

    private val askRequestCode = 11

    private var tabPagerAdapter: TabPagerAdapter? = null


    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_idea_wall)

        // Runs after setContentView because it looks for the first child of the content view;
        // called earlier, it would find none and attach nothing.
        setupWindowInsets()


        ideaTitle = intent.getStringExtra(extraTitleKey)

        setSupportActionBar(binding!!.toolbar)
        title = ""

        binding!!.toolbarTitle.text = ideaTitle

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // Below API 21 the app bar gets a fixed background. From API 21 the status bar is
        // transparent and onOffsetChanged tints it while the bar scrolls.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            binding!!.appBarLayout.background = ContextCompat.getDrawable(this, R.drawable.bg_toolbar_image)
        } else {
            window.statusBarColor = Color.TRANSPARENT
            binding!!.appBarLayout.addOnOffsetChangedListener(this)
        }

        tabPagerAdapter = TabPagerAdapter(supportFragmentManager, this)
        binding!!.viewPager.adapter = tabPagerAdapter

        binding!!.tabLayout.setupWithViewPager(binding!!.viewPager)
        binding!!.contentLayout.setOnClickListener {
            val askIntent = Intent(this, AskQuestionAndAnswerActivity::class.java).putExtra(extraTitleKey, ideaTitle)
            startActivityForResult(askIntent, askRequestCode)
        }
    }

    // A question asked from here shows in the feed and in My Questions once the ask screen closes.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The check ignores resultCode, so both tabs reload even when the ask screen is cancelled.
        // A tab whose fragment has not been created yet is skipped, because getFragment returns
        // null and the safe calls do nothing.
        if (requestCode == askRequestCode) {
            (tabPagerAdapter?.getFragment(0) as? QuestionListFragment)?.refresh()
            (tabPagerAdapter?.getFragment(1) as? QuestionListFragment3)?.loadQuestions()
        }
    }

    // Tints the status bar more strongly the further the app bar is collapsed.
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (verticalOffset == 0) {
                window.statusBarColor = Color.TRANSPARENT
            } else {
                // The second argument grows with collapse. An offset of -100 on a scroll range of
                // 200 gives 100*255/200 = 127, and full collapse, where the offset equals minus
                // the range, gives 255.
                window.statusBarColor = Color.parseColor(
                    ColorFormatter().toHexColor(
                        ContextCompat.getColor(
                            this,
                            R.color.bg_dark_theme
                        ), Math.abs(verticalOffset) * 255 / appBarLayout!!.totalScrollRange
                    )
                )
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar's up arrow acts as back, and the event is consumed.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()

        // ideaTitle is null when the launching intent had no title extra; in that case the text
        // set in onCreate is left as it is.
        if (ideaTitle != null) {
            binding!!.toolbarTitle.text = ideaTitle
        }
    }

    /**
     * Maps pager positions 0, 1 and 2 to the feed, my-questions and my-answers pages, using
     * QuestionListFragment, QuestionListFragment3 and QuestionListFragment2 in that order.
     */
    class TabPagerAdapter( fm: FragmentManager, private val context: Context) : FragmentPagerAdapter(fm) {

        private var feedIndex = 0
        private val myQuestionIndex = 1
        private val myAnswerIndex = 2
        private val pageCount = 3

        /**
         * Fragments currently attached to the pager, keyed by position. It stays empty until the
         * pager instantiates pages.
         */
        private var fragments = SparseArray<Fragment>()
        /**
         * FragmentPagerAdapter reuses an existing fragment here and calls getItem only when none
         * exists. Recording the returned fragment therefore also catches reused fragments that
         * getItem never sees.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val fragment = super.instantiateItem(container, position) as Fragment
            fragments.put(position, fragment)
            return fragment
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            super.destroyItem(container, position, `object`)
            // Dropping the entry makes getFragment return null for a destroyed page instead of a
            // stale fragment.
            fragments.remove(position)
        }

        fun getFragment(position: Int): Fragment? = fragments.get(position)

        /**
         * Positions outside 0..2 throw. getCount returns 3, so the pager asks only for 0, 1 and 2.
         */
        override fun getItem(position: Int): Fragment {
            return if (position == feedIndex) {
                QuestionListFragment()
            } else if (position == myQuestionIndex) {
                QuestionListFragment3()
            } else if (position == myAnswerIndex) {
                QuestionListFragment2()
            } else throw IllegalStateException("Not implemented")
        }

        override fun getCount(): Int {
            return pageCount
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return if (position == feedIndex) {
                context.getString(R.string.title_feed)

            } else if (position == myQuestionIndex) {
                context.getString(R.string.title_my_question)
            } else if (position == myAnswerIndex) {
                context.getString(R.string.title_my_answer)
            } else throw IllegalStateException("Not implemented")
        }
    }

    // Pads the top views below the status bar and drops the top system inset.
    @TargetApi(20)
    inner class InsetsListener : View.OnApplyWindowInsetsListener {

        @TargetApi(20)
        override fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets {
            // The status bar height becomes each view's top padding, replacing its previous top
            // padding and keeping the other sides.
            val topInset = insets.systemWindowInsetTop
            for (topView in topViews) {
                topView.setPadding(topView.paddingLeft, topInset,
                        topView.paddingRight, topView.paddingBottom)
            }

            // The top inset is zeroed after padding, so children do not apply it a second time.
            return if (shouldReplaceInsets())
                insets.replaceSystemWindowInsets(insets.systemWindowInsetLeft, 0,
                        insets.systemWindowInsetRight, insets.systemWindowInsetBottom)
            else
                v.onApplyWindowInsets(insets)
        }
    }

    @TargetApi(20)
    private fun setupWindowInsets() {

        val rootLayout = findViewById<View>(android.R.id.content) as ViewGroup
        val rootChild = rootLayout.getChildAt(0)
        // The listener is attached only when the content has a first child, ViewCompat.getFitsSystemWindows is true
        // for it, and the API level is 21 or higher.
        if (rootChild != null && ViewCompat.getFitsSystemWindows(rootChild)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            rootChild.setOnApplyWindowInsetsListener(InsetsListener())
        }

    }

    /**
     * Views that take the status bar height as top padding. Only the app bar is listed, and it is
     * read through binding, so onCreate must have run first.
     */
    val topViews : Array<View>
        get() {
            return arrayOf(binding!!.appBarLayout)
        }

    protected fun shouldReplaceInsets() = true
}
