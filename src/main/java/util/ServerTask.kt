/*
 * Accept loop of the local proxy (kind 4), run on BrowserActivity's daemon thread: every accepted
 * connection is handed to the server's executor, which serves it with handleClient and then
 * closes it.
 */
package util

import app.proxy.ProxyServer

class ServerTask(val kind: Int, val server: ProxyServer) : () -> Unit {
    override fun invoke() {
        while (true) {
            val socket = server.serverSocket.accept()
            server.executor.execute { socket.use { server.handleClient(it) } }
        }
    }
}
