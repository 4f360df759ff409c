package dordetix.python.com

/**
 * What a tab asks of the main screen: open the IDE with a program's code, or switch to the
 * Tutorial tab. MainActivity implements it.
 */
interface TabBarDelegate {
    fun editClicked(code: String)
    fun learnMoreClicked()
}
