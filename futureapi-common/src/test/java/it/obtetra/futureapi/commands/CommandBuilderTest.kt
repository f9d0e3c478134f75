/*
 * Tests the command builder against a CommandDispatcher whose source is the string "console":
 * nesting with an argument, requires, and redirect. run parses and executes a line; suggest parses
 * it and returns the suggestion texts.
 */
package it.obtetra.futureapi.commands

import com.mojang.brigadier.Command
import com.mojang.brigadier.CommandDispatcher
import com.mojang.brigadier.arguments.IntegerArgumentType
import com.mojang.brigadier.arguments.StringArgumentType
import com.mojang.brigadier.exceptions.CommandSyntaxException
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Test

class CommandBuilderTest {
    /**
     * JUnit makes a new instance per test, so nodes added in one test don't reach another.
     */
    private val dispatcher = CommandDispatcher<String>()

    private fun run(input: String) = dispatcher.execute(dispatcher.parse(input, "console"))

    private fun suggest(input: String) =
        dispatcher.getCompletionSuggestions(dispatcher.parse(input, "console")).get().list.map { it.text }

    @Test
    fun `a command with a subcommand and an argument runs and suggests`() {
        val greeted = mutableListOf<String>()
        dispatcher.root.addChild(command<String>("demo") {
            subcommand("greet") {
                argument("name", StringArgumentType.word()) {
                    suggest { _, builder -> builder.suggest("alex").suggest("steve").buildFuture() }
                    executes {
                        greeted += "$source greets ${StringArgumentType.getString(this, "name")}"
                        // An odd result shows run returns the command's own value, not a fixed
                        // success code.
                        7
                    }
                }
            }
        }.build())

        assertEquals(7, run("demo greet bob"))
        assertEquals(listOf("console greets bob"), greeted)
        assertEquals(listOf("greet"), suggest("demo g"))
        // The trailing space leaves an empty last word, so the argument offers all its names.
        assertEquals(listOf("alex", "steve"), suggest("demo greet "))
    }

    @Test
    fun `requires hides a node`() {
        // The source is "console", never "op", so the node is hidden from both running and
        // suggesting.
        dispatcher.root.addChild(command<String>("admin") { requires { this == "op" } }.build())

        assertThrows(CommandSyntaxException::class.java) { run("admin") }
        assertEquals(emptyList<String>(), suggest("ad"))
    }

    @Test
    fun `redirect reaches the target's children and a builder without executes runs`() {
        val target = command<String>("count") {
            argument("n", IntegerArgumentType.integer()) { executes { IntegerArgumentType.getInteger(this, "n") } }
        }.build()
        dispatcher.root.addChild(target)
        dispatcher.root.addChild(command<String>("c") { redirect(target) }.build())

        assertEquals(5, run("c 5"))
        // count has no executes of its own, yet running it alone still returns SINGLE_SUCCESS,
        // which is 1.
        assertEquals(Command.SINGLE_SUCCESS, run("count"))
        assertThrows(CommandSyntaxException::class.java) { run("c five") }
    }
}
