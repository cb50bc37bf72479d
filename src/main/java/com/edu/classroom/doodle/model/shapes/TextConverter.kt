/*
 * Converts between the local TextInfo and the board library's Text in both directions. The
 * top-left Point is flattened into x and y coordinates, then rebuilt on the way back.
 */
package com.edu.classroom.doodle.model.shapes

import edu.drariza.board.Point
import edu.drariza.board.Text

fun TextInfo.buildText(): Text = Text.Builder()
    .text_lines(this.textLines)
    .text_color(this.textColor)
    .text_size(this.textSize)
    .top_left(
        Point.Builder()
            .x(this.xCoordinate).y(this.yCoordinate).build()
    )
    .width(this.width)
    .height(this.height)
    .textAlign(this.textAlign)
    .build()

/**
 * Null text_lines becomes an empty list, since textLines cannot be null.
 */
fun Text.buildTextInfo() = TextInfo(
    this.text_lines ?: emptyList(),
    this.text_color,
    this.text_size,
    this.top_left.x,
    this.top_left.y,
    this.width,
    this.height,
    this.textAlign
)
