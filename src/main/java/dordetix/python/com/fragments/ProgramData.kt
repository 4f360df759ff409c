package dordetix.python.com.fragments

/**
 * The sample programs, read by Gson from assets/programs.json.
 */
class ProgramData(val data: List<Program> = emptyList())
