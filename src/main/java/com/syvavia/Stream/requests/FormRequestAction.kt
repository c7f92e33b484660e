package com.syvavia.Stream.requests

/** The app server's form methods on the socket RPC. */
enum class FormRequestAction(override val action: String) : RPCAction {
    GET_TEMPLATES("form.getTemplates"),
    GET_TEMPLATE_BY_ID("form.getTemplateById"),
    QUERY("form.query")
}
