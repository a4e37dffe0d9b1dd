/*
 * B.a takes an a_2 chain and returns an M, and may throw IOException.
 */
package i

import java.io.IOException

interface B {

    @Throws(IOException::class)
    fun a(chain: a_2): M

    interface a_2 {

        fun request(): H

        @Throws(IOException::class)
        fun a(request: H): M

        fun a(): m?
        fun b(): Int
        fun c(): Int
        fun d(): Int
    }

    companion object b_2

}
