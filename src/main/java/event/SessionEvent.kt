/*
 * Bus event with a session type; an expired session posts type 1.
 */
package event

class SessionEvent(val type: Int)
