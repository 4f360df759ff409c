package dordetix.python.com

import androidx.lifecycle.MutableLiveData

/**
 * View model of the code views: the bindings read code and lang as fields and observe them.
 */
class CodeModel(code: String, lang: String) {
    @JvmField
    val code = MutableLiveData(code)
    @JvmField
    val lang = MutableLiveData(lang)
}
