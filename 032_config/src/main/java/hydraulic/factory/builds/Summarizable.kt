package hydraulic.factory.builds

/** Something that can describe itself in a line or a few for the user. */
interface Summarizable {
    fun summarize(): String
}
