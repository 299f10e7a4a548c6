/*
 * Error type constructor that reports no parameters and no supertypes, answers false from m, and
 * returns itself when refined.
 */
package mc0

import kc0.g0_2
import kc0.g1_2
import descriptors.f1_2

class i_2(private val kind: j_2, vararg private val formatParams: String) : g1_2 {

    /**
     * Formatting is nested: formatParams fill the kind's template, and that text fills the
     * ERROR_TYPE template, which toString returns.
     */
    private val message = b_2.ERROR_TYPE.m().format(kind.m().format(*formatParams))

    fun c(): j_2 = kind

    fun d(i: Int): String = formatParams[i]

    override fun j(): qa0.h = qa0.e.h.a()

    override fun i(): Collection<g0_2> {
        return emptyList()
    }

    override fun m(): Boolean = false

    override fun l(): ta0.h {
        return k_2.a.h()
    }

    override fun getParameters(): List<f1_2> = emptyList()

    override fun toString(): String {
        return message
    }

    override fun k(kotlinTypeRefiner: lc0.g): g1_2 {
        return this
    }

}
