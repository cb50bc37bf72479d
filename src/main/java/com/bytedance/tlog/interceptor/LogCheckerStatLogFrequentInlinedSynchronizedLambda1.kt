/*
 * Predicate that matches a (String, Int, Int) triple whose first element equals the given tag.
 */
package com.bytedance.tlog.interceptor

import java.util.concurrent.PriorityBlockingQueue

 internal class LogCheckerStatLogFrequentInlinedSynchronizedLambda1(private val queue: PriorityBlockingQueue<*>,private val triple: Triple<*,
		*, *>,private val tag: String,private val msgLength: Int,private val initCount: Int) : (Triple<String,
		Int, Int>) -> Boolean {
 	
	override fun invoke(entry: Triple<String, Int, Int>): Boolean {
		// The second and third elements never affect the result.
		return entry.first == tag 
	}
}
