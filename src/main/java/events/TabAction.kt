package events

/** Actions for the page inside a tab, sent through MainViewModel.sendTabAction. */
interface TabAction
