/*
 * Pairs an answer id with its text, both defaulting to empty.
 */
package quaridor.ideawall.data

class UpdateAnswer(var answerId: String = "",
              var answer: String = "")
