package com.seldalio.zip.fragment

// Moves the tutorial pager one page on, starting over after the last page
internal object PageAdvancer : Runnable {
    override fun run() {

        if (TutorialFragment.currentPage == TutorialFragment.pageCount) {
            TutorialFragment.currentPage = 0
        }
        // The post-increment shows the current page, then points at the next one.
        TutorialFragment.pager!!.setCurrentItem(TutorialFragment.currentPage++, true)
    }
 }
