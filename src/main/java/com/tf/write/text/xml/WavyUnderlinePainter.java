package com.tf.write.text.xml;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;

public class WavyUnderlinePainter extends ShapeRenderer2
{

    public WavyUnderlinePainter()
    {
        color = Color.RED;
    }

    public Color getColor()
    {
        // Always red, whatever the color field holds.
        return Color.RED;
    }

    public void paintHighlight(Graphics graphics, int i, int j, Shape shape, EditorComponent editorcomponent)
    {
        System.err.println("Wave Paint");
    }

    public Shape getHighlightShape(Graphics graphics, int i, int j, Shape shape, EditorComponent editorcomponent, ShapeLayouter shapelayouter)
    {
        graphics.setColor(Color.RED);
        try
        {
            Shape shape1 = shapelayouter.modelToView(i, Bias.FORWARD, j, Bias.BACKWARD, shape);
            Rectangle rectangle = (shape1 instanceof Rectangle) ? (Rectangle)shape1 : shape1.getBounds();
            // The wave is drawn 2 pixels above the bottom of the text bounds (the line's box, which
            // the next line's box touches) as a side effect of computing the shape.
            drawWave(graphics, rectangle.x, rectangle.y + rectangle.height - 2, rectangle.width);
            return rectangle;
        }
        catch(XmlException _ex)
        {
            // A position the layouter cannot map yields null and draws nothing.
            return null;
        }
    }

    // Draws a zigzag line of the given width, one pixel per step.
    private void drawWave(Graphics graphics, int i, int j, int k)
    {
        int l = i;
        int i1 = j;
        int j1 = l;
        int k1 = i1;
        int ai[] = {
            1, 0, -1, 0
        };
        int l1 = 0;
        // One segment per pixel; y offsets repeat 1, 0, -1, 0, so the line rises and falls over
        // four pixels. With a width of 4 starting at x = 10, segments end at x = 11 through 14.
        for(; l < i + k; l1++)
        {
            int i2 = l + 1;
            int j2 = j + ai[l1 % 4];
            graphics.drawLine(l, i1, i2, j2);
            l = i2;
            i1 = j2;
        }

    }

    private Color color;
}
