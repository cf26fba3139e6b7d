/*
 * Pairs a question id with its text, both defaulting to empty.
 */
package quaridor.ideawall.data

class UpdateQuestion(var questionId: String = "",
                     var question: String = "")
