package dordetix.python.com

/**
 * The interview questions, read by Gson from assets/questions.json.
 */
class Questions(val questions: List<Question> = emptyList())
