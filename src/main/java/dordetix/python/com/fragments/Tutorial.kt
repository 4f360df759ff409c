package dordetix.python.com.fragments

/**
 * A tutorial of assets/index.json: image names a drawable, fileName the lesson file
 * assets/<fileName>.json whose items follow subItems in order.
 */
class Tutorial(
    val maintitle: String? = null,
    val description: String? = null,
    val image: String? = null,
    val fileName: String? = null,
    val subItems: List<SubItem> = emptyList()
)

class SubItem(val subtitle: String? = null)

class TutorialData(val data: List<Tutorial> = emptyList())
