/*
 * Top-level DSL entry point: it configures a literal builder and returns it unbuilt, so callers
 * must call build.
 */
@file:JvmName("CommandBuilderKt")

package it.obtetra.futureapi.commands

fun <S> command(name: String, block: CommandBuilder<S>.() -> Unit): CommandBuilder<S> {
    val builder = CommandBuilder<S>(name)
    block(builder)

    return builder
}
