/*
 * Holds a list item's name plus one optional extra: an image resource id, a user name or a hint
 * flag, chosen by which constructor is called.
 */
package com.galvetec.synag.cloud.cn.ControlModule.CsModule.Entity

class ItemStateEntity(name: String) {

    var name: String? = name
    var img: Int?=null
    var userName: String? = null
    var isOpenHint = false

    constructor(name: String, img: Int) : this(name) {
        this.img = img
    }

    constructor(name: String, userName: String) : this(name) {
        this.userName = userName;
    }

    constructor(name: String, isOpenHint: Boolean) : this(name) {
        this.isOpenHint = isOpenHint
    }
}
