package events

/** Actions sent through MainViewModel.sendDialogAction. */
interface DialogAction {
    /** Show the last page of the mine tab. */
    object ShowInstall : DialogAction
}
