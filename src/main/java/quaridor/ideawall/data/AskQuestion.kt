/*
 * Request body for asking a question; Gson serializes the private question field.
 */
package quaridor.ideawall.data

class AskQuestion {
    private var question: String = ""

    constructor()

    constructor(question: String) {

        this.question = question
    }

    fun setQuestion(question: String) {
        this.question = question
    }
}
