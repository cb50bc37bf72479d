/*
 * Immutable room identity made of id, owner and owner name. It is built with a fluent Builder
 * whose setters each return the same builder for chaining.
 */
package com.edu.classroom.doodle.out

class DoodleInfo(val id: String, val owner: String, val ownerName: String) {

    class Builder {
        private var id: String = ""
        private var owner: String = ""
        private var ownerName: String = ""

        /**
         * Fields never set come out as empty strings; each call to build makes a new DoodleInfo
         * from the current values.
         */
        fun build(): DoodleInfo {
            return DoodleInfo(
                id,
                owner,
                ownerName
            )
        }

        fun setOwner(owner: String) : Builder {
            this.owner = owner
            return this@Builder
        }

        fun setOwnerName(ownerName: String) : Builder {
            this.ownerName = ownerName
            return this@Builder
        }

        fun setId(id: String) : Builder {
            this.id = id
            return this@Builder
        }
    }
}
