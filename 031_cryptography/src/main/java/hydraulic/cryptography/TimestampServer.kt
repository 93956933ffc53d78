package hydraulic.cryptography

import java.io.IOException
import java.math.BigInteger
import java.net.HttpURLConnection
import java.net.URI
import java.security.SecureRandom
import org.bouncycastle.tsp.TSPAlgorithms
import org.bouncycastle.tsp.TimeStampRequestGenerator
import org.bouncycastle.tsp.TimeStampResponse

/**
 * A client of the RFC 3161 time-stamping authority at [url], spoken to over HTTP.
 */
class TimestampServer(val url: URI) {
    /**
     * Has the authority stamp a SHA-256 [hash], asking it to include its certificate, and returns its token once the
     * reply has been checked against the request.
     *
     * @throws IOException if the authority can't be reached or refuses.
     */
    fun timestamp(hash: ByteArray): Timestamp {
        val request = TimeStampRequestGenerator().apply { setCertReq(true) }
            .generate(TSPAlgorithms.SHA256, hash, BigInteger(64, SecureRandom()))
        val connection = url.toURL().openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/timestamp-query")
        connection.outputStream.use { it.write(request.encoded) }
        if (connection.responseCode != HttpURLConnection.HTTP_OK)
            throw IOException("The timestamp server at $url answered ${connection.responseCode} ${connection.responseMessage}")
        val response = TimeStampResponse(connection.inputStream.use { it.readBytes() })
        response.validate(request)
        val token = response.timeStampToken ?: throw IOException("The timestamp server at $url refused: ${response.statusString}")
        return Timestamp(token)
    }
}
