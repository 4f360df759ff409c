/*
 * Serializable holder for one program's title, source text and output, so it can travel as an
 * Intent extra.
 */
package dordetix.python.com.fragments

import java.io.Serializable

class Program(val title: String? = null, val program: String? = null, val outPut: String? = null):Serializable{
}
