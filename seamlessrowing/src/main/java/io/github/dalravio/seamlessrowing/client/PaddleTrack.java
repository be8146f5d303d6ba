/*
 * Eases a paddle between rest and a phase-driven pose. When active flips, tick snapshots the last
 * pose, lean and weight and restarts age. The blend then runs over 6 ticks toward active or 4
 * toward rest; age starts at 100, so the track begins settled at rest.
 */
package io.github.dalravio.seamlessrowing.client;

import io.github.dalravio.seamlessrowing.math.PaddlePose;

public final class PaddleTrack
{

	private boolean active;
	private int age = 100;
	private float oldWeight, weight, fromWeight;
	private PaddlePose from = PaddlePose.at(0), last = PaddlePose.at(0);
	private float fromLean, lastLean;

	public void tick(boolean nextActive, float phase)
	{
		oldWeight = weight;
		if (nextActive != active)
		{
			from = last;
			fromLean = lastLean;
			fromWeight = weight;
			age = 0;
			active = nextActive;
		}
		age++;
		float eased = ease(age / (active ? 6f : 4f));
		weight = fromWeight + ((active ? 1f : 0f) - fromWeight) * eased;
		last = sample(phase, 1);
		lastLean = lean(phase, 1);
	}

	public float weight(float partial) {return oldWeight + (weight - oldWeight) * partial;}
	public PaddlePose sample(float phase, float partial)
	{
		// After a switch age - 1 + partial starts at 0, so the output begins exactly at the
		// snapshot with no jump.
		float t = ease((age - 1 + partial) / (active ? 6f : 4f));
		return PaddlePose.mix(from, PaddlePose.at(active ? phase : 0), t);
	}

	public float lean(float phase, float partial)
	{
		float t = ease((age - 1 + partial) / (active ? 6f : 4f));
		return fromLean + ((active ? StrokeProfile.lean(phase) : 0) - fromLean) * t;
	}

	private static float ease(float value)
	{
		float t = Math.clamp(value, 0, 1);
		// Smootherstep of the clamped value; at age 3 while active, 3/6 = 0.5 eases to 0.5.
		return t * t * t * (t * (t * 6 - 15) + 10);
	}
}
