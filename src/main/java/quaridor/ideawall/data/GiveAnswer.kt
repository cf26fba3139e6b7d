/*
 * Request body for posting an answer; Gson serializes the private questionId and answer fields,
 * set by constructor or setters.
 */
package quaridor.ideawall.data

class GiveAnswer {

    private var questionId: String = ""
    private var answer: String = ""

    constructor()

    constructor(questionId: String, answer: String) {
        this.questionId = questionId
        this.answer = answer
    }

    fun setQuestionId(questionId: String) {
        this.questionId = questionId
    }

    fun setAnswer(answer: String) {
        this.answer = answer
    }
}
