package com.alvoria.weather.snowweather.model;

/**
 * City data bundled with the app; WeatherConverter.getWGatherFromWAsset takes it as its argument.
 */
public class WAsset {
}
