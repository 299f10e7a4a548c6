package clinic.partner

class AccountLinkCreateRequest : AccountLinkRequest() {

    override fun getHttpMethod(): Int {
        return 1
    }

    // The server's -123 return code is passed through unchanged
    override fun getErrorCodeFromServerStatusEntity(returnCode: Int): Int {
        // Every other code goes through the base class mapping.
        return if (returnCode == -123)
            -123
        else super.getErrorCodeFromServerStatusEntity(returnCode)
    }
}
