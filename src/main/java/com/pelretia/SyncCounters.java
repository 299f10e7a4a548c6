package com.pelretia;

public final class SyncCounters
{
    public int	index;
    public int	step;
    public int	key;
}
