package jobs

import api.request.AnswerRequest

/** Sends a finished interactive form's answers (the form's JSON) to the server. */
class FormUploadJob(private val jsonForm: String) : Runnable {
    override fun run() {
        AnswerRequest(jsonForm).start()
    }
}
