package com.syvavia.workflow.model.template.impl

import com.syvavia.workflow.extendsions.model.entity.template.TemplateModel

/**
 * A stored template, keyed by template id.
 */
class TemplateRoomEntity : TemplateModel()
