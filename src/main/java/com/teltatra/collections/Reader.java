/*
 * Declares the primitive reads a concrete source supplies and builds array reads on them, each
 * taking an int length followed by that many elements, the layout Writer's array methods produce.
 */
package com.teltatra.collections;

public abstract class Reader
{
    public abstract short readShort();
    public abstract boolean readBoolean();

    public abstract int readVarInt();
    public abstract int readInt();
    public abstract float readFloat();
    public abstract double readDouble();
    public abstract String readString();
    public abstract Record readObject();

    public int[] readIntArray()
    {
        int[] data;
        int length = readInt();
        // A length of -1 marks a null array, as Writer writes for null; 0 gives an empty array,
        // and any other negative length makes new int[] throw NegativeArraySizeException.
        if (length == -1)
        {
            data = null;
        }
        else
        {
            data = new int[length];
            for (int i = 0; i < data.length; i++)
            {
                data[i] = readInt();
            }
        }
        return data;
    }

    public int[] readVarIntArray()
    {
        int[] data;
        // Only the elements are variable-length ints; the length is a fixed int, matching
        // ArrayMessage's write loops.
        int length = readInt();
        if (length == -1)
        {
            data = null;
        }
        else
        {
            data = new int[length];
            for (int i = 0; i < data.length; i++)
            {
                data[i] = readVarInt();
            }
        }
        return data;
    }

    public float[] readFloatArray()
    {
        float[] data;
        int length = readInt();
        if (length == -1)
        {
            data = null;
        }
        else
        {
            data = new float[length];
            for (int i = 0; i < data.length; i++)
            {
                data[i] = readFloat();
            }
        }
        return data;
    }

    public double[] readDoubleArray()
    {
        double[] data;
        int length = readInt();
        if (length == -1)
        {
            data = null;
        }
        else
        {
            data = new double[length];
            for (int i = 0; i < data.length; i++)
            {
                data[i] = readDouble();
            }
        }
        return data;
    }

    public String[] readStringArray()
    {
        String[] data;
        int length = readInt();
        // Same -1 rule as the other array reads; ArrayMessage.names is read through here.
        if (length == -1)
        {
            data = null;
        }
        else
        {
            data = new String[length];
            for (int i = 0; i < data.length; i++)
            {
                data[i] = readString();
            }
        }
        return data;
    }

}
