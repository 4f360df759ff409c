/*
 * Serializable holder for a question, answer, program and image path, all optional strings.
 */
package dordetix.python.com

import java.io.Serializable

class Question(val question: String?=null, val ans: String?=null, val program:String?= null, val image: String?=null): Serializable
